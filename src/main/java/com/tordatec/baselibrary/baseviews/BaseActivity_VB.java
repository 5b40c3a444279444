/*
 * Subclasses give their binding class as the type argument. onCreate finds that class by
 * reflection, calls its static inflate and sets the root as content. It then runs the seven empty
 * hooks in a fixed order.
 */
package com.tordatec.baselibrary.baseviews;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the type argument, sets it as content, then calls the hooks:
 * views, listeners, data, finished.
 */
public class BaseActivity_VB<VB extends ViewBinding> extends AppCompatActivity {
    public VB mBinding;
    public VB binding;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works only when the direct superclass is BaseActivity_VB with a concrete binding
        // class; a raw or indirect subclass fails these casts.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // mBinding and binding refer to the same object, so the hooks may use either.
        mBinding = binding;
        setContentView(binding.getRoot());
        initView();
        initViews();
        initListener();
        bindListeners();
        initData();
        initModelAndEngine();
        onInitFinished();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void initModelAndEngine() {
    }

    public void onInitFinished() {
    }
}
