// Stand-in for Fyber's renderer type (the code names only the type).
package com.fyber.inneractive.sdk.h;

public class g_2 {
}
