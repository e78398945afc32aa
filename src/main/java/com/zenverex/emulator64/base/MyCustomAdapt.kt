/*
 * Extends AutoSize's CustomAdapt under an app-local name, adding no members.
 */
package com.zenverex.emulator64.base

import me.jessyan.autosize.internal.CustomAdapt

interface MyCustomAdapt : CustomAdapt
