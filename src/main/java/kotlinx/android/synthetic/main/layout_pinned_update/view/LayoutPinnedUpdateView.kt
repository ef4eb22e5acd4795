// What Kotlin Android Extensions generates for layout_pinned_update: one accessor a view, typed as
// in the layout (the plugin can't run with this Kotlin).
package kotlinx.android.synthetic.main.layout_pinned_update.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import nl.vallelix.saksoff5th.R

val View.pinnedUpdateContainer: LinearLayout get() = findViewById(R.id.pinnedUpdateContainer)
val View.messageHeaderTextView: TextView get() = findViewById(R.id.messageHeaderTextView)
val View.pinMoreIcon: ImageView get() = findViewById(R.id.pinMoreIcon)
val View.pinnedUpdateBodyTextView: TextView get() = findViewById(R.id.pinnedUpdateBodyTextView)
val View.pinnedUpdateImageViewContainer: FrameLayout get() = findViewById(R.id.pinnedUpdateImageViewContainer)
val View.pinnedUpdateImageView: ImageView get() = findViewById(R.id.pinnedUpdateImageView)
val View.pinnedUpdateImageCount: TextView get() = findViewById(R.id.pinnedUpdateImageCount)
val View.readFullButton: Button get() = findViewById(R.id.readFullButton)
