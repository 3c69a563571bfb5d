package M

import android.os.Looper

public object r_2 {
    public fun a(): Unit = check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
}
