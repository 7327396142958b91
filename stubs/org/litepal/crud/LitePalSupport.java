// Stand-in for LitePal's model base class (the app reads its tables through its own helper).
package org.litepal.crud;

import java.io.Serializable;

public class LitePalSupport implements Serializable {
}
