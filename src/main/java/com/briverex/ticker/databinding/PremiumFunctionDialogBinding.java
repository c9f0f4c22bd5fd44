/*
 * Wraps the dialog_premium_function layout in a typed holder that exposes its image view. Every
 * static inflate overload ends in inflateInternal with that layout id, and bind wraps a view that
 * already exists. The overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads that take one explicitly.
 */
package com.briverex.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briverex.ticker.R;

public abstract class PremiumFunctionDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    protected PremiumFunctionDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView iconView) {
        // ViewDataBinding receives the binding component, the root view and the local field count,
        // while this class keeps only the image reference.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    @NonNull
    public static PremiumFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PremiumFunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The two-argument overload inflates with a null parent and attachToRoot false, so the
        // returned root belongs to no parent until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PremiumFunctionDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PremiumFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Both inflate paths pass this fixed layout id, so this class and the
        // dialog_premium_function layout must stay in step.
        return inflateInternal(inflater, R.layout.dialog_premium_function, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PremiumFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.dialog_premium_function, null, false, bindingComponent);
    }

    @Deprecated
    public static PremiumFunctionDialogBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from dialog_premium_function, the
        // layout this class is tied to.
        return (PremiumFunctionDialogBinding)bind(bindingComponent, view, R.layout.dialog_premium_function);
    }
}
