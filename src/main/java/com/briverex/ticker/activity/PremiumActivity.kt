/*
 * Loads the plans once in onCreate behind the loading dialog and shows them in a list whose
 * adapter tracks the checked plan. The buy button hands that plan to BillProviderImpl. The
 * provider is initialised with this activity before any request and is destroyed with it.
 */
package com.briverex.ticker.activity

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.R
import com.briverex.ticker.api.Api
import com.briverex.ticker.api.UserApi
import com.briverex.ticker.api.result.PremiumPlan
import com.briverex.ticker.api.result.ResultError
import com.briverex.ticker.service.BillProviderImpl
import com.briverex.ticker.ui.adapter.PremiumPlanAdapter
import com.example.countdown.wxapi.WXApiHelper

/**
 * Lists the premium plans the server offers; "buy" orders the checked plan and hands it to
 * WeChat Pay. WXPayEntryActivity receives the payment's answer.
 */
class PremiumActivity : BaseActivity() {

    private val billProvider = BillProviderImpl()
    /**
     * Null until the plans arrive. The buy button reads it to tell whether there is anything to
     * buy.
     */
    private var adapter: PremiumPlanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateThemeColor()
        billProvider.init(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)

        showLoading()
        UserApi.getInstance().getPremiumPlan(this, object : Api.ResultsCallback<PremiumPlan> {
            override fun onSuccess(result: List<PremiumPlan>) {
                // Each outcome dismisses the dialog that was shown before the request.
                dismissLoading()
                adapter = PremiumPlanAdapter(this@PremiumActivity, result)
                recyclerView.adapter = adapter
            }

            override fun onFailure(error: ResultError) {
                dismissLoading()
                showToast(error.message)
            }
        })

        findViewById<Button>(R.id.btn_buy).setOnClickListener {
            // Nothing to buy until the plans have arrived.
            val plans = adapter ?: return@setOnClickListener
            if (plans.itemCount == 0) return@setOnClickListener
            // BillProviderImpl closes this dialog once the order has come back or failed.
            if (WXApiHelper.isWeChatInstalled(this)) billProvider.loadingDialog.show(supportFragmentManager, "loading")
            billProvider.startPayment(plans.checkedPlan, this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the provider that init set up, after the activity's own teardown.
        billProvider.destroy()
    }
}
