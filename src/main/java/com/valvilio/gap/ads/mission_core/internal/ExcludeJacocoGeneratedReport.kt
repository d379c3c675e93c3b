package com.valvilio.gap.ads.mission_core.internal

/**
 * Marks code that coverage reports skip (JaCoCo leaves out members annotated "Generated").
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class ExcludeJacocoGeneratedReport
