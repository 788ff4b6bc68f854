package com.priredex.evrovel.utils

import app.common.ErrorMapperKt
import app.common.Result

/** The repositories' name for app.common's Exception.toErrorResult. */
fun Exception.toErrorResult(): Result.Error = ErrorMapperKt.toErrorResult(this)
