// Stand-in for Fyber's ad unit config type (the code names only the type).
package com.fyber.inneractive.sdk.f.c0;

public class r_2 {
}
