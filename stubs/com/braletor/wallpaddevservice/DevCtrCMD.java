/*
 * Stand-in for the wall-pad device service, the program that commands the home's devices over
 * their bus. It is not rebuilt here: the calling app hands the real one in. This one answers each
 * command line with the reply set for it by SetReply, or with null when none is set (no device
 * answered). No reply is built into it.
 */
package com.braletor.wallpaddevservice;

import java.util.HashMap;
import java.util.Map;

public class DevCtrCMD
{
    private final Map<String, String> Replies = new HashMap<>();

    public void SetReply(String CMD, String Reply)
    {
        Replies.put(CMD, Reply);
    }

    public String SendNReadCMD(String CMD)
    {
        return Replies.get(CMD);
    }
}
