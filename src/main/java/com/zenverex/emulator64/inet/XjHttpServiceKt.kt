package com.zenverex.emulator64.inet
