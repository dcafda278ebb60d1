// The Kotlin compiler's descriptors under the names captured/ uses.
package descriptors

typealias TypeParameterDescriptor = org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
