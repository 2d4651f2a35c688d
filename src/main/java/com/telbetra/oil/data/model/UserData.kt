/*
 * Wraps a nullable user whose only field is a nullable name.
 */
package com.telbetra.oil.data.model

class UserData {

    var user: User? = null

    class User {

        var name: String? = null
    }
}
