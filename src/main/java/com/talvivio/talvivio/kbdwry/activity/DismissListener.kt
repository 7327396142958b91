package com.talvivio.talvivio.kbdwry.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.b

/**
 * Shared cancel handler that closes the dialog whatever button index it gets.
 */
internal object DismissListener : b.b_2 {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
