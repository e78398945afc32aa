package com.valranex.common.inet.service
