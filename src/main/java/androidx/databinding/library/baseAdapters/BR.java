package androidx.databinding.library.baseAdapters;

/**
 * The data-binding property ids as a data-binding build generates them for the app: the same
 * numbers as com.briverex.ticker.db.BR, which holds them.
 */
public class BR extends com.briverex.ticker.db.BR {
}
