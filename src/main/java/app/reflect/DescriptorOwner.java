/*
 * Implemented by types that supply a ClassifierDescriptor through getDescriptor.
 */
package app.reflect;

import descriptors.ClassifierDescriptor;

public interface DescriptorOwner {
    ClassifierDescriptor getDescriptor();
}
