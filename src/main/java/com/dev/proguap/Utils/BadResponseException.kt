/*
 * Exception subclass that carries no message, cause or data.
 */
package com.dev.proguap.Utils

class BadResponseException: Exception()
