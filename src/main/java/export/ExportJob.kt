package export

import android.content.Context
import io.flutter.plugin.common.MethodChannel

/** One compress request with its reply channel: config is the Context, options the output path. */
class ExportJob(
    @JvmField val channel: MethodChannel,
    @JvmField val result: MethodChannel.Result,
    @JvmField val config: Context,
    @JvmField val options: String,
    @JvmField val filePath: String,
    @JvmField val deleteOnFinish: Boolean,
)
