/*
 * Holds one app's identity plus its upload and download speeds, as both text and numbers.
 */
package com.ralrario.netspeedindicator.data

import java.io.Serializable

/**
 * The numeric speeds default to 0, and nothing here keeps them in step with the text speeds.
 */
data class AppInfo(
    val packageName: String,
    val appName: String,
    var uploadSpeed: String,
    var downloadSpeed: String,
    val uid: Int,
    var uploadSpeedValue: Long = 0,
    var downloadSpeedValue: Long = 0
) : Serializable
