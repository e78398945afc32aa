package com.valranex.common.inet

/**
 * Account service held by XjHttp; the account calls themselves go through XJHttpService.
 */
interface CommonService
