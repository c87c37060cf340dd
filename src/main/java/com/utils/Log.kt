/*
 * Defines logging calls for five levels, each with and without a tag, plus a private helper that
 * derives a caller class name and source location from the current stack trace.
 */
package com.utils

class Log {
    companion object {
        private fun getLog(mg: Any?): Array<String> {
            val element = Thread.currentThread().stackTrace[4]
            var cls = element.className
            if (cls.contains("\$")) {
                try {
                    val parts = cls.split("\$")
                    // For "a.B$C$D" this takes index 0, "a.B". With only two parts, index -1
                    // throws, and the catch keeps the full name.
                    cls = parts[parts.size - 3]
                } catch (e: Exception) {
                }
            }
            if (cls.contains(".")) {
                if (!cls.endsWith(".kt")) {
                    // Drops the package, so "com.utils.Log" becomes "Log". Names ending in ".kt"
                    // stay whole.
                    cls = cls.substringAfterLast(".")
                }
            }
            return arrayOf(
                cls, "${mg}\t(${element.fileName}:${element.lineNumber})"
            )
        }

        fun d(msg: Any?) {
        }

        fun d(TAG: String, msg: Any?) {
        }

        fun e(msg: Any?) {
        }

        fun e(TAG: String, msg: Any?) {
        }

        fun i(msg: Any?) {
        }

        fun i(TAG: String, msg: Any?) {
        }

        fun v(msg: Any?) {
        }

        fun v(TAG: String, msg: Any?) {
        }

        fun w(msg: Any?) {
        }

        fun w(TAG: String, msg: Any?) {
        }
    }
}
