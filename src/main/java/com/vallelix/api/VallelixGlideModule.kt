package com.vallelix.api

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** Makes Glide's compiler generate GlideApp in this package. */
@GlideModule
class VallelixGlideModule : AppGlideModule()
