/*
 * Application class that inherits multidex support and adds no behavior.
 */
package com.welsalio.zhutianwalk;

import androidx.multidex.MultiDexApplication;

public class ZhutianWalkApplication extends MultiDexApplication {
}
