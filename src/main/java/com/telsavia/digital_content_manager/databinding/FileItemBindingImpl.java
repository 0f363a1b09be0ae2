/*
 * Binding for a layout with no variables and no observed fields: the constructor tags the root
 * view, and each override reports that nothing is pending and that no variable id belongs to this
 * layout.
 */
package com.telsavia.digital_content_manager.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout whose root is tagged by DataBinderMapperImpl; the layout binds no variables.
 */
public class FileItemBindingImpl extends ViewDataBinding {

    public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, so the data binding
        // library has no field changes to report here.
        super(bindingComponent, root, 0);
        // Stores this binding in the root view's tag, so that a later lookup of the binding from
        // that view finds it.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // False tells the caller that the id is not one of this layout's variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
