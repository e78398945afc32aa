package com.valranex.common.inet

/**
 * Pay endpoints; the pay items and params go through XXJJPPService and the server-given pay url.
 */
interface PayService
