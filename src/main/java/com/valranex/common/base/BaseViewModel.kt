/*
 * Declares an open ViewModel subclass with no members, for others to extend.
 */
package com.valranex.common.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
