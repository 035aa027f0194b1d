package export

import android.content.Context
import h8.MethodChannel
import h8.q_2

/** One compress request with its reply channel: config is the Context, options the output path. */
class ExportJob(
    @JvmField val channel: MethodChannel,
    @JvmField val result: q_2,
    @JvmField val config: Context,
    @JvmField val options: String,
    @JvmField val filePath: String,
    @JvmField val deleteOnFinish: Boolean,
)
