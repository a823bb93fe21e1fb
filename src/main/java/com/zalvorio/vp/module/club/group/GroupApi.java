/*
 * Wraps the club (group) server calls: each public method builds a request, installs a ParseHelper
 * on the caller's ResponseCallback, then hands the request to a send method inherited from
 * ApiRequest. Most calls put the method name, the current user's uid and their arguments into a
 * key-sorted TreeMap and use sendParamsRequest. createGroup and updateGroup instead build a nested
 * JSON body plus a separate signature map of the same fields and use sendSignedRequest. Each
 * ParseHelper turns the response JSON into an Object[] whose positions the caller must read in the
 * order given here. The only state touched outside the request is the "gid" string that
 * createGroup writes to the default SharedPrefs.
 */
package com.zalvorio.vp.module.club.group;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.zalvorio.vp.base.ApiRequest;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.core.net.http.retrofit.http.HttpRequest;
import com.zalvorio.vp.core.net.http.retrofit.http.ParseHelper;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.entity.ActionBean;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.entity.CommunityBulletinBean;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.utils.GsonUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every call reads the uid from TApplication.getCurrentUser() when it runs, so
 * that must return a user or the call throws a NullPointerException before anything is sent.
 */
public class GroupApi extends ApiRequest {

    /**
     * Sends only the method name through sendMethodRequest, unlike the other calls, which build
     * their own parameters.
     */
    public void getGroupList(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // A top-level JSON array makes the result null rather than an array, so the
                // callback must handle a null result.
                if (wholeJson.isJsonArray())
                    return null;
                // Result order is clubs, my_clubs and banners (each as a list of GroupBean), then
                // gold as a string; a missing "gold" key makes get return null and getAsString
                // throw.
                return new Object[]{GsonUtils.fromJsonArray(wholeJson.getAsJsonObject().get("clubs"), GroupBean.class), GsonUtils.fromJsonArray(wholeJson.getAsJsonObject().get("my_clubs"), GroupBean.class), GsonUtils.fromJsonArray(wholeJson.getAsJsonObject().get("banners"), GroupBean.class),wholeJson.getAsJsonObject().get("gold").getAsString()};
            }
        });
        sendMethodRequest("userfriends#getgrouplist", lifecycle, responseCallback);

    }

    /**
     * 创建群
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void createGroup(GroupBean groupBean, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // Base attributes form the outer body, and the call's own fields go into the object stored
        // under its "request" key.
        JSONObject request = HttpRequest.getBaseAttr();
        JSONObject item = new JSONObject();
        // The signature map is kept apart from the body and holds the same fields flattened to
        // strings, sorted by key.
        TreeMap<String, String> sig = HttpRequest.getBaseSig();
        // The header value is a local file path for the group icon; null or empty skips the icon
        // upload.
        String filePath = groupBean.getHeader();
        try {
            JSONObject dataBlock = buildGroupJson(groupBean);
            if (!TextUtils.isEmpty(filePath)) {
                // If the file cannot be read, encodeFileBase64 returns null, and org.json's put
                // with a null value removes the key, so no giconcode is sent.
                String base64 = encodeFileBase64(filePath);
                dataBlock.put("giconcode", base64);
            }
            item.put("method", "userfriends#creategroup");
            // The body stores uid with whatever type getUid returns, while the signature map below
            // stores its string form.
            item.put("uid", TApplication.getCurrentUser().getUid());
            item.put("groupinfo", dataBlock);

            request.put("request", item);

            sig.put("method", "userfriends#creategroup");
            sig.put("uid", TApplication.getCurrentUser().getUid() + "");
            // This runs after giconcode has been added, so the signed string covers the same
            // groupinfo text, icon included, that goes in the body.
            sig.put("groupinfo", dataBlock.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // The new group's id arrives as an int and is saved as a string under "gid" in the
                // default prefs; the callback gets an empty result array.
                int gId = wholeJson.getAsJsonObject().get("gid").getAsInt();
                SharedPrefs.getDefault().putString2("gid", gId + "");
                return new Object[]{};
            }
        });
        sendSignedRequest(request, sig, lifecycle, responseCallback);
    }

    /**
     * Always sends gname, then at most one contact from each of two sets, picked by first
     * non-empty in the order wx, qq, phone, messenger, whatsapp. For example, gwx "" with gqq
     * "123" and gphone "555" sends only gqq.
     */
    private JSONObject buildGroupJson(GroupBean groupBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("gname", groupBean.getName());
            // Empty and null both count as unset here, because TextUtils.isEmpty treats them the
            // same.
            if (!TextUtils.isEmpty(groupBean.getGwx())) {
                json.put("gwx", groupBean.getGwx());
            } else if (!TextUtils.isEmpty(groupBean.getGqq())) {
                json.put("gqq", groupBean.getGqq());
            } else if (!TextUtils.isEmpty(groupBean.getGphone())) {
                json.put("gphone", groupBean.getGphone());
            } else if (!TextUtils.isEmpty(groupBean.getGmessenger())) {
                json.put("gmessenger", groupBean.getGmessenger());
            } else if (!TextUtils.isEmpty(groupBean.getGwhatsapp())) {
                // The whatsapp choice also sends its head value, even when that value is empty.
                json.put("gwhatsapp", groupBean.getGwhatsapp());
                json.put("gwhatsapp_head", groupBean.getGwhatsapp_head());
            } else if (!TextUtils.isEmpty(groupBean.getGwhatsapp_head())) {
            }
            // The second set uses the same priority with the "1" suffix and is chosen
            // independently, so gwx and gqq1 can both be sent.
            if (!TextUtils.isEmpty(groupBean.getGwx1())) {
                json.put("gwx1", groupBean.getGwx1());
            } else if (!TextUtils.isEmpty(groupBean.getGqq1())) {
                json.put("gqq1", groupBean.getGqq1());
            } else if (!TextUtils.isEmpty(groupBean.getGphone1())) {
                json.put("gphone1", groupBean.getGphone1());
            } else if (!TextUtils.isEmpty(groupBean.getGmessenger1())) {
                json.put("gmessenger1", groupBean.getGmessenger1());
            } else if (!TextUtils.isEmpty(groupBean.getGwhatsapp1())) {
                json.put("gwhatsapp1", groupBean.getGwhatsapp1());
                json.put("gwhatsapp_head1", groupBean.getGwhatsapp_head1());
            } else if (!TextUtils.isEmpty(groupBean.getGwhatsapp_head1())) {
            }
        } catch (JSONException e) {
            // On an exception the method returns the fields put so far.
            e.printStackTrace();
        }
        return json;
    }


    //Base64编码文件得到字符串
    private String encodeFileBase64(String strFilePath) {
        // Stays null if opening or reading the file throws, and that null is what the caller
        // receives.
        String bash64 = null;

        try {
            FileInputStream fis = new FileInputStream(strFilePath);
            // The buffer is sized from available() and filled with a single read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            // NO_WRAP yields one line with no newline characters, so the text sits in a JSON value
            // as-is.
            bash64 = Base64.encodeToString(buffer, Base64.NO_WRAP);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bash64;
    }

    /**
     * 获取群信息
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void getGroupInfo(String gid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // The TreeMap keeps the parameters in key order no matter what order they are put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#getgroupinfo");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                GroupBean bean = null;
                try {
                    // Builds the bean from the whole response text; a JSONException leaves the
                    // result as a one-element array holding null.
                    bean = (GroupBean) BaseBean.newInstance(GroupBean.class, wholeJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new Object[]{bean};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 修改群信息
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void updateGroup(GroupBean groupBean, LifecycleProvider lifecycle, ResponseCallback responseCallback) {

        // Follows the same steps as createGroup but calls setgroupinfo and adds gid; no id is
        // saved from the response.
        JSONObject request = HttpRequest.getBaseAttr();
        JSONObject item = new JSONObject();
        String fileName = groupBean.getHeader();
        TreeMap<String, String> sig = HttpRequest.getBaseSig();

        try {
            JSONObject datablock = buildGroupJson(groupBean);

            if (!TextUtils.isEmpty(fileName)) {
                String base64 = encodeFileBase64(fileName);
                // Only a non-empty header path adds giconcode, so leaving it empty sends the
                // update without an icon field.
                datablock.put("giconcode", base64);
            }

            item.put("method", "userfriends#setgroupinfo");
            item.put("uid", TApplication.getCurrentUser().getUid());
            item.put("groupinfo", datablock);
            // The group id for the update is read from the bean's getUid().
            item.put("gid", groupBean.getUid());
            request.put("request", item);

            //sig
            sig.put("method", "userfriends#setgroupinfo");
            sig.put("uid", TApplication.getCurrentUser().getUid() + "");
            sig.put("groupinfo", datablock.toString());
            // gid goes into both maps, so body and signature carry the same four fields.
            sig.put("gid", groupBean.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Returns the updated group parsed from the response object as the single result.
                return new Object[]{GsonUtils.fromJson(wholeJson.getAsJsonObject(), GroupBean.class)};
            }
        });
        sendSignedRequest(request, sig, lifecycle, responseCallback);
    }


    /**
     * 群主解散群
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void disbandGroup(String gid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // No ParseHelper is set here, so the callback keeps whatever parser it already had.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#disbandgroup");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 群成员退群
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void exitGroup(String gid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // Like disbandGroup, this call leaves the callback's existing parser in place.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#exitgroup");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 移除群管理员
     *
     * @param gid              群id
     * @param adminUid         管理员UID
     * @param lifecycle
     * @param responseCallback
     */
    public void removeGroupAdmin(String gid, String adminUid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // uid is the acting user and adminuid is the member whose admin role is removed.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#delgroupadmin");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("adminuid", adminUid);
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 添加群管理员
     *
     * @param gid              群id
     * @param adminUid         管理员UID
     * @param lifecycle
     * @param responseCallback
     */
    public void addGroupAdmin(String gid, String adminUid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // Same parameters as removeGroupAdmin; only the method name differs.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#addgroupadmin");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("adminuid", adminUid);
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 俱乐部成员列表
     *
     * @param gid              俱乐部ID
     * @param sortRule         排序规则
     * @param sortType         排序类型
     * @param memberCount      成员个数
     * @param lifecycle
     * @param responseCallback
     */
    public void getGroupMemberList(String gid, int sortRule, int sortType, int memberCount, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#group_member_list");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        // The int arguments are sent as decimal strings, for example sortRule 2 becomes "2".
        params.put("sort_rule", String.valueOf(sortRule));
        params.put("sort_type", String.valueOf(sortType));
        params.put("member_count", String.valueOf(memberCount));

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // The whole response is parsed into one ClubMemberBean.
                return new Object[]{GsonUtils.fromJson(wholeJson.toString(), ClubMemberBean.class)};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }


    /**
     * 俱乐部成员搜索
     *
     * @param gid              俱乐部ID
     * @param searchTxt        搜索关键字
     * @param searchType       搜索类型
     * @param lifecycle
     * @param responseCallback
     */
    public void searchGroupUser(String gid, String searchTxt, String searchType, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#search_group_user");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("searchtext", searchTxt);
        params.put("search_type", searchType);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Expects a "member" array in the response object and returns it as a list of
                // ClubMemberBean.Members.
                return new Object[]{GsonUtils.fromJsonArray(wholeJson.getAsJsonObject().get("member"), ClubMemberBean.Members.class)};
            }
        });

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 俱乐部转账
     *
     * @param gid              俱乐部ID
     * @param recv_uid         接收者ID
     * @param amount           转账金额
     * @param lifecycle
     * @param responseCallback
     */
    public void transferGroupReward(String gid, String recv_uid, String amount,
                                    LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // amount and recv_uid are passed through as given, with no parsing or checks here.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "groupreward#transfer_groupreward");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("amount", amount);
        params.put("recv_uid", recv_uid);
        params.put("gid", gid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // A top-level JSON array yields null instead of a result array.
                if (wholeJson.isJsonArray())
                    return null;
                // Result order is user_gold, group_gold, group_gold_desc, user_gold_desc; note
                // that the two desc values are in the reverse order of the gold values.
                return new Object[]{wholeJson.getAsJsonObject().get("user_gold").getAsString(),
                        wholeJson.getAsJsonObject().get("group_gold").getAsString(),
                        wholeJson.getAsJsonObject().get("group_gold_desc").getAsString(),
                        wholeJson.getAsJsonObject().get("user_gold_desc").getAsString()
                };
            }
        });

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 检查用户是否加入群
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void checkUserGroup( LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // Sends only the method and uid; the answer is a single int flag.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#check_user_group");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                return new Object[]{wholeJson.getAsJsonObject().get("flag").getAsInt()};
            }
        });

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 按群ID搜索群
     *
     * @param gid
     * @param lifecycle
     * @param responseCallback
     */
    public void searchGroupById(String gid, LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#search_group_by_gid");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Returns three strings in the order gid, gname, gicon; any missing key throws.
                return new Object[]{wholeJson.getAsJsonObject().get("gid").getAsString(),
                        wholeJson.getAsJsonObject().get("gname").getAsString(),
                        wholeJson.getAsJsonObject().get("gicon").getAsString()
                };
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 用户加入群
     *
     * @param gid              俱乐部ID
     * @param lifecycle
     * @param responseCallback
     */
    public void joinGroupByUser(String gid,
                                LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#user_join_group");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // The trailing comma is allowed in a Java array initializer, so the result still
                // has two elements: gname and gicon.
                return new Object[]{wholeJson.getAsJsonObject().get("gname").getAsString(),
                        wholeJson.getAsJsonObject().get("gicon").getAsString(),
                };
            }
        });

        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 活动列表
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void getActivityList(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#get_activity_list");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // getAsJsonArray throws if "banners" is not an array, and a missing key throws a
                // NullPointerException.
                return new Object[]{GsonUtils.fromJsonArray(wholeJson.getAsJsonObject().get("banners").getAsJsonArray(), ActionBean.BannersBean.class)};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 邀请好友加入群
     *
     * @param gid              俱乐部ID
     * @param fuid             好友uid
     * @param lifecycle
     * @param responseCallback 返回flag
     */
    public void inviteAddGroup(String gid, String fuid,
                               LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#inviteaddgroup");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("fuid", fuid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Returns the server's flag as the single Integer in the result.
                return new Object[]{wholeJson.getAsJsonObject().get("flag").getAsInt()
                };
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 获取群公告列表
     *
     * @param gid              俱乐部ID
     * @param lifecycle
     * @param responseCallback
     */
    public void getGroupBulletins(String gid,
                                  LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#get_group_bulletins");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);

        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Unlike the other calls, this one expects the response itself to be a JSON array
                // of bulletins.
                return new Object[]{GsonUtils.fromJsonArray(wholeJson.getAsJsonArray(), CommunityBulletinBean.class)
                };
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }

    /**
     * 发布群公告
     *
     * @param title
     * @param content
     * @param gid              俱乐部ID
     * @param lifecycle
     * @param responseCallback
     */
    public void publishGroupBulletin(String title, String content, String gid,
                                     LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#publish_group_bulletin");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("title", title);
        params.put("content", content);
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Returns an empty result array, so the callback gets no data on success.
                return new Object[]{};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);

    }

    /**
     * 删除群公告
     *
     * @param bulletinId
     * @param gid              俱乐部ID
     * @param lifecycle
     * @param responseCallback
     */
    public void deleteGroupBulletin(String bulletinId, String gid,
                                    LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#del_group_bulletin");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        params.put("gid", gid);
        params.put("bulletin_id", bulletinId);
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                // Like publishGroupBulletin, this returns an empty result array.
                return new Object[]{};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);

    }
    /**
     * 获取我的俱乐部
     *
     * @param lifecycle
     * @param responseCallback
     */
    public void getMyGroup(LifecycleProvider lifecycle, ResponseCallback responseCallback) {
        // Uses the same server method as getGroupList, but sends it through the params map and
        // keeps only the first entry of "clubs".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "userfriends#getgrouplist");
        params.put("uid", TApplication.getCurrentUser().getUid() + "");
        responseCallback.setParseHelper(new ParseHelper() {
            @Override
            public Object[] parse(JsonElement wholeJson) {
                GroupBean bean = null;
                try {
                    // An empty "clubs" array leaves bean null, so the result is a single null; a
                    // missing "clubs" key throws before that check.
                    if (wholeJson.getAsJsonObject().get("clubs").getAsJsonArray().size()>0) {
                        bean = (GroupBean) BaseBean.newInstance(GroupBean.class, wholeJson.getAsJsonObject().get("clubs").getAsJsonArray().get(0).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new Object[]{bean};
            }
        });
        sendParamsRequest(params, lifecycle, responseCallback);
    }
}
