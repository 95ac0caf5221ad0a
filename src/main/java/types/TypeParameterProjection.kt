/*
 * Pairs a type parameter with its in and out projection types.
 */
package types

import descriptors.TypeParameterDescriptor
import typing.AbstractType

class TypeParameterProjection(val typeParameter: TypeParameterDescriptor, val inProjection: AbstractType, val outProjection: AbstractType)
