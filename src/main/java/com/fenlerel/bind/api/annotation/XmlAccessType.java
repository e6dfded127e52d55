/*
 * Lists four access modes: property, field, public member and none.
 */
package com.fenlerel.bind.api.annotation;

public enum XmlAccessType { PROPERTY , FIELD , PUBLIC_MEMBER, NONE }
