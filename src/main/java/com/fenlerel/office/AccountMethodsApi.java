package com.fenlerel.office;

public interface AccountMethodsApi {
}
