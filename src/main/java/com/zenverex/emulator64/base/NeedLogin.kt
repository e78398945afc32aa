/*
 * Marks classes with an annotation kept at runtime, so reflection can read it.
 */
package com.zenverex.emulator64.base

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NeedLogin
