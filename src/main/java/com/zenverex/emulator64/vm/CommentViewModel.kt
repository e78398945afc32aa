/*
 * Declares a comment view model with no members beyond BaseViewModel.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel

class CommentViewModel : BaseViewModel()
