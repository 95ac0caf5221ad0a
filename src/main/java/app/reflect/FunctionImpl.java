/*
 * Base for accessor functions. Their flags come from getFunctionDescriptor, and their container
 * and bound state come from getOwner. isExternal and isInline read the descriptor cast to
 * FunctionDescriptorImpl. isInfix, isOperator and isSuspend still call getFunctionDescriptor but
 * always return false. getDefaultCaller returns null.
 */
package app.reflect;

import calls.Caller;

import descriptorimpl.FunctionDescriptorImpl;

import descriptors.FunctionDescriptor;

import reflection.AccessorFunction;
import reflection.PropertyAccessor;

public abstract class FunctionImpl extends CallableBase implements PropertyAccessor, AccessorFunction {
    @Override
    public final Caller getDefaultCaller() {
        return null;
    }

    public abstract FunctionDescriptor getFunctionDescriptor();

    @Override
    public final ClassContainer getContainer() {
        return getOwner().container;
    }

    @Override
    public final boolean isExternal() {
        // Throws ClassCastException if a subclass returns a descriptor that is not a
        // FunctionDescriptorImpl.
        return ((FunctionDescriptorImpl) getFunctionDescriptor()).isExternal;
    }

    @Override
    public final boolean isInfix() {
        getFunctionDescriptor();
        return false;
    }

    @Override
    public final boolean isInline() {
        return ((FunctionDescriptorImpl) getFunctionDescriptor()).isInline;
    }

    @Override
    public final boolean isOperator() {
        getFunctionDescriptor();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getFunctionDescriptor();
        return false;
    }

    @Override
    public final boolean isBound() {
        return getOwner().isBound();
    }

    public abstract AccessorOwner getOwner();
}
