/*
 * Top-level shortcuts to the XjHttp services. Only xjHttpService is cast to its interface; the
 * others stay typed Any.
 */
package com.zenverex.emulator64.inet

val xjHttpService by lazy {
    XjHttp.xjHttpServiceLazy as XJHttpService
}

val bbsHttpService by lazy {
    XjHttp.bbsHttpService
}

val transferService by lazy {
    XjHttp.transferService
}

val xjFile81Service by lazy {
    XjHttp.xjFile81Service
}

val xjFile82Service by lazy {
    XjHttp.xjFile82Service
}
