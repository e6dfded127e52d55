// Stand-in for the Facebook SDK: a login's authentication token; none is ever made here.
package com.facebook;

public abstract class AuthenticationToken {
}
