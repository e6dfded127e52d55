// Stand-in for the Box Android content SDK (not served): the base of what a request returns.
package com.box.androidsdk.content.models;

import java.io.Serializable;

public class BoxObject implements Serializable {
}
