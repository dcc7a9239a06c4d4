package androidx.databinding

import android.view.View
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.databinding.ItemHomeBinding
import com.melbedex.upsrlm.rishta.databinding.ItemMenuBinding
import com.melbedex.upsrlm.rishta.databinding.ItemNotificationBinding

/**
 * Written by hand in place of the data binding compiler's output: DataBindingUtil creates this
 * class and asks it for the binding of each inflated layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.item_home -> ItemHomeBinding(view)
            R.layout.item_menu -> ItemMenuBinding(view)
            R.layout.item_notification -> ItemNotificationBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}
