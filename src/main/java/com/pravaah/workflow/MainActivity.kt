package com.pravaah.workflow

import android.app.Activity
import android.os.Bundle
import app.channel.ChannelHandler
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

/** The activity the host starts: ChannelHandler answers the method calls on its engine's channel. */
class MainActivity : Activity() {
    val engine = DartExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is set on each onCreate; CHANNEL must match the name used on the Dart side.
        MethodChannel(engine, CHANNEL).setMethodCallHandler(ChannelHandler(this, 0))
    }

    companion object {
        /**
         * Channel names must match exactly at both ends.
         */
        const val CHANNEL = "install_referrer"
    }
}
