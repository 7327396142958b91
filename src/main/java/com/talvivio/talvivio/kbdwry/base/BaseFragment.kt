package com.talvivio.talvivio.kbdwry.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar

/**
 * Inflates layoutId, binds the views, then calls initViews(). The context fields are set on
 * attach and kept, so worker threads may still read them.
 */
abstract class BaseFragment : Fragment() {
    // Plain fields for the Java subclasses; @JvmField makes no getters that would clash with
    // Fragment.getContext()/getActivity().
    @JvmField
    protected var context: Context? = null
    @JvmField
    protected var activity: FragmentActivity? = null
    protected lateinit var mActivity: FragmentActivity
    /** The context the fragment is attached to (its activity). */
    protected lateinit var appContext: Context

    protected abstract val layoutId: Int

    protected abstract fun initViews()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        appContext = context
        mActivity = requireActivity()
        activity = mActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initViews()
    }

    fun showTip(view: View, msg: String) {
        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showSnackbar(view: View, msg: String) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
    }
}
