package com.talvivio.talvivio.kbdwry.activity

import swljpji.top.zjxxxw.R

/** The ICP filing number (@string/icp_number on tv_icp_number). */
class IcpActivity : ExportActivity() {
    override val titleText = "备案信息"
    override fun getLayoutId(): Int = R.layout.activity_icp
}
