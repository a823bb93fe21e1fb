/*
 * Receives incoming IM messages, as protobuf objects, through one callback method.
 */
package com.zalvorio.vp.callback;

import com.zalvorio.vp.protobuf.ImProtoCommon;

public interface OnImMessageListener {

    void onMessage(ImProtoCommon.IMMessage imMessage);


}
