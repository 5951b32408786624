/*
 * Each new Foo replaces the shared instance; reading instance before any Foo is constructed
 * throws.
 */
package com.velnenix.zlinkRes.Model

class Foo {
    companion object {
        lateinit var instance : Foo
    }

    init {
        instance = this
    }
}
