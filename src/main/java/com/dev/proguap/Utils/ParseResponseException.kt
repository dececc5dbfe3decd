/*
 * Exception subclass with no message, cause or extra data.
 */
package com.dev.proguap.Utils

class ParseResponseException : Exception()
