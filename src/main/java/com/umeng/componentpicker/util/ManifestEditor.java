/*
 * Adds the selected share platforms and components to an Android project by editing its
 * AndroidManifest.xml and copying libraries, resources, assets and sample sources into the project
 * folder. Callers set projectPath, call loadManifest to parse the manifest and find its
 * application node, fill the two static maps with initPlatforms and initComponents, let the user
 * set each entry's checked flag, then call run. run builds each entry's activity elements from the
 * shared manifestDocument, adds permissions, the app key meta-data and activities while skipping
 * ones already declared, writes the file back after a one-time backup, and copies files last. All
 * state is static and shared across runs, so a second run works on the same document and maps.
 */
package com.umeng.componentpicker.util;

import com.umeng.componentpicker.ComponentInfo;
import com.umeng.componentpicker.MainFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ManifestEditor {
    /**
     * Root folder of the target Android project; every manifest, libs, res, assets and src path is
     * built from it, so it must be set before loadManifest and run.
     */
    public static String projectPath;
    /**
     * Written as the value of the app key meta-data only when no such entry exists yet; an
     * existing entry keeps its old value.
     */
    public static String umengAppKey = "" ;

    /**
     * Must be called before run; calling it again replaces both the document and the application
     * node with the state of the file on disk.
     */
    public static void loadManifest() {
        manifestDocument = parseManifest();
        // A missing or unparsable manifest leaves the document null; run() then reports it.
        if (manifestDocument != null)
            findApplicationNode();
    }

    /**
     * Keyed by each entry's name field, so a later put with the same name replaces the earlier
     * entry; being HashMaps, iteration and the returned values come in hash order, not insertion
     * order.
     */
    static Map<String, ComponentInfo> platforms = new HashMap<String, ComponentInfo>();
    /**
     * Filled by initComponents the same way initPlatforms fills platforms; run reads the checked
     * flag of each entry here.
     */
    static Map<String, ComponentInfo> components = new HashMap<String, ComponentInfo>();

    /**
     * 所有组件信息初始化，可以方便添加更多的组件与平台
     */
    public static Collection<ComponentInfo> initPlatforms() {
        // Relative to the working directory, so enabled reflects whether a folder for each
        // platform exists beside the running program, not inside the project.
        String platformsDir = "." + File.separator + "platforms" + File.separator; // dirs

        ComponentInfo sinaComponent = ComponentInfo.create("新浪微博SSO", "sina"); // init sina
        sinaComponent.srcDir = "src"; // srcDir
        // enabled is only the presence of the folder and does not touch checked; copying and
        // manifest edits look at checked alone, except the QQ activities in applyPlatforms, which
        // also need enabled.
        sinaComponent.enabled = fileExists(platformsDir + sinaComponent.path); // enabled
        platforms.put(sinaComponent.name, sinaComponent); // add it to map

        ComponentInfo renrenComponent = ComponentInfo.create("人人网SSO", "renren");
        renrenComponent.enabled = fileExists(platformsDir + renrenComponent.path);
        platforms.put(renrenComponent.name, renrenComponent);

        ComponentInfo wxComponent = ComponentInfo.create("微信和朋友圈", "weixin"); // init weixin
        wxComponent.srcDir = "wxapi"; // srcDir
        // weixin and qq_qzone start checked and every other platform starts unchecked; calling
        // initPlatforms again creates fresh entries and so resets any choice the user made.
        wxComponent.checked = true; // checked
        wxComponent.enabled = fileExists(platformsDir + wxComponent.path); // enabled
        platforms.put(wxComponent.name, wxComponent); // add it to map

        ComponentInfo qqComponent = ComponentInfo.create("QQ和QQ空间", "qq_qzone");
        qqComponent.checked = true;
        qqComponent.enabled = fileExists(platformsDir + qqComponent.path);
        platforms.put(qqComponent.name, qqComponent);

        ComponentInfo tencentComponent = ComponentInfo.create("腾讯微博SSO", "tencentweibo");
        tencentComponent.enabled = fileExists(platformsDir + tencentComponent.path);
        platforms.put(tencentComponent.name, tencentComponent);

        ComponentInfo yixinComponent = ComponentInfo.create("易信和朋友圈", "yixin"); // init yixin
        yixinComponent.srcDir = "yxapi"; // srcDir
        yixinComponent.enabled = fileExists(platformsDir + yixinComponent.path); // enabled
        platforms.put(yixinComponent.name, yixinComponent); // add it to map

        ComponentInfo laiwangComponent = ComponentInfo.create("来往和来往动态", "laiwang");
        laiwangComponent.enabled = fileExists(platformsDir + laiwangComponent.path);
        platforms.put(laiwangComponent.name, laiwangComponent);

        ComponentInfo facebookComponent = ComponentInfo.create("Facebook", "facebook");
        facebookComponent.enabled = fileExists(platformsDir + facebookComponent.path);
        platforms.put(facebookComponent.name, facebookComponent);

        ComponentInfo smsComponent = ComponentInfo.create("短信", "sms");
        smsComponent.enabled = fileExists(platformsDir + smsComponent.path);
        platforms.put(smsComponent.name, smsComponent);

        ComponentInfo emailComponent = ComponentInfo.create("邮件", "email");
        emailComponent.enabled = fileExists(platformsDir + emailComponent.path);
        platforms.put(emailComponent.name, emailComponent);

        ComponentInfo instagramComponent = ComponentInfo.create("Instagram", "instagram");
        instagramComponent.enabled = fileExists(platformsDir + instagramComponent.path);
        platforms.put(instagramComponent.name, instagramComponent);

        ComponentInfo whatsappComponent = ComponentInfo.create("WhatsApp", "whatsapp");
        whatsappComponent.enabled = fileExists(platformsDir + whatsappComponent.path);
        platforms.put(whatsappComponent.name, whatsappComponent);

        ComponentInfo lineComponent = ComponentInfo.create("LINE", "line");
        lineComponent.enabled = fileExists(platformsDir + lineComponent.path);
        platforms.put(lineComponent.name, lineComponent);

        ComponentInfo kakaoComponent = ComponentInfo.create("Kakao Talk", "kakao");
        kakaoComponent.enabled = fileExists(platformsDir + kakaoComponent.path);
        platforms.put(kakaoComponent.name, kakaoComponent);

        ComponentInfo tumblComponent = ComponentInfo.create("Tumblr", "tumblr");
        tumblComponent.enabled = fileExists(platformsDir + tumblComponent.path);
        platforms.put(tumblComponent.name, tumblComponent);

        ComponentInfo flickrComponent = ComponentInfo.create("Flickr", "flickr");
        flickrComponent.enabled = fileExists(platformsDir + flickrComponent.path);
        platforms.put(flickrComponent.name, flickrComponent);

        // The returned collection is a live view of the map, so later changes to the map show
        // through it.
        return platforms.values();
    }
    /**
     * QQ 平台
     */
    private static void addQqActivities(ComponentInfo componentInfo) {
        // The path check repeats the one in applyPlatforms, so any other entry passed in gets
        // nothing.
        if(componentInfo.path.equals("qq_qzone")){
            // Elements are created by manifestDocument but not attached here; appendActivities
            // later inserts them under the application node, which works only while that same
            // document is loaded.
            Element auth = manifestDocument.createElement("activity");
            auth.setAttribute("android:name", "com.tencent.tauth.AuthActivity");
            auth.setAttribute("android:configChanges", "orientation|keyboard");
            auth.setAttribute("android:launchMode", "singleTask");
            auth.setAttribute("android:noHistory", "true");

            Element filter = manifestDocument.createElement("intent-filter");
            Element action = manifestDocument.createElement("action");
            action.setAttribute("android:name", "android.intent.action.VIEW");
            filter.appendChild(action);

            Element category = manifestDocument.createElement("category");
            category.setAttribute("android:name", "android.intent.category.DEFAULT");
            filter.appendChild(category);

            category = manifestDocument.createElement("category");
            category.setAttribute("android:name", "android.intent.category.BROWSABLE");
            filter.appendChild(category);

            Element data = manifestDocument.createElement("data");
            data.setAttribute("android:scheme","tencent添加你的App Id");
            filter.appendChild(data);

            auth.appendChild(filter);

            componentInfo.elements.add(auth);

            Element common = manifestDocument.createElement("activity");
            common.setAttribute("android:name", "com.tencent.connect.common.AssistActivity");
            common.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");
            common.setAttribute("android:screenOrientation", "portrait");

            auth.appendChild(common);

            componentInfo.elements.add(common);
        }
    }

    /**
     * 所有组件信息初始化，可以方便添加更多的组件与平台
     */
    public static Collection<ComponentInfo> initComponents() {
        // All components start unchecked, and enabled again means only that a folder for it exists
        // under ./components.
        String componentsDir = "." + File.separator + "components" + File.separator; // dirs

        ComponentInfo shakeComponent = ComponentInfo.create("摇一摇分享", "shake");
        shakeComponent.enabled = fileExists(componentsDir + shakeComponent.path);
        components.put(shakeComponent.name, shakeComponent);

        ComponentInfo commentComponent = ComponentInfo.create("评论模块", "comment");
        commentComponent.enabled = fileExists(componentsDir + commentComponent.path);
        components.put(commentComponent.name, commentComponent);

        ComponentInfo likeComponent = ComponentInfo.create("赞组件", "like");
        likeComponent.enabled = fileExists(componentsDir + likeComponent.path);
        components.put(likeComponent.name, likeComponent);

        ComponentInfo userComponent = ComponentInfo.create("用户中心", "user_center");
        userComponent.enabled = fileExists(componentsDir + userComponent.path);
        components.put(userComponent.name, userComponent);

        ComponentInfo actionBarViewComponent = ComponentInfo.create("操作栏", "actionbarview");
        actionBarViewComponent.enabled = fileExists(componentsDir + actionBarViewComponent.path);
        components.put(actionBarViewComponent.name, actionBarViewComponent);

        return components.values();
    }

    /**
     * Rebuilds the elements list of each platform from the loaded document. Renren differs: when
     * checked, its permissions go straight into the manifest root instead of into elements.
     * Platforms not named in the chain, and QQ when not enabled, keep an empty list after the
     * clear, so appendActivities adds nothing for them.
     */
    private static void applyPlatforms() {
        if (manifestDocument == null) // processManifest reports the missing manifest
            return;
        for (ComponentInfo c : platforms.values()) {
            c.elements.clear(); // drop the entries made for the manifest of an earlier run
            if (c.path.equals("renren")) {
                addRenrenPermissions(c);
            } else if (c.path.equals("weixin")) {
                addWeixinActivity(c);
                //添加微信
            }else if (c.path.equals("yixin")) {
                addYixinActivity(c);
                //添加易信
            }else if (c.path.equals("facebook")) {
                addFacebookActivity(c);
            }else if (c.path.equals("qq_qzone") && c.enabled){
                addQqActivities(c);
                //qq
            }
        }
        // Only the first component whose path is comment is rebuilt; the loop stops there, and the
        // lists of other components are not cleared here.
        for(ComponentInfo c : components.values()){
            if(c.path.equals("comment")){
                //评论
                c.elements.clear();
                addCommentActivities(c);
                break;
            }
        }
    }

    private static void addRenrenPermissions(ComponentInfo c) {
        // These permissions are added before run reaches processManifest, so they land ahead of
        // the common permissions in the root element; addPermission skips any already declared.
        if (c.checked) { // add permissions for renren
            Element permissionNode = manifestDocument.getDocumentElement();
            addPermission(permissionNode, "android.permission.GET_TASKS");
            addPermission(permissionNode, "android.permission.SET_DEBUG_APP");
            addPermission(permissionNode, "android.permission.SYSTEM_ALERT_WINDOW");
            addPermission(permissionNode, "android.permission.GET_ACCOUNTS");
            addPermission(permissionNode, "android.permission.USE_CREDENTIALS");
            addPermission(permissionNode, "android.permission.MANAGE_ACCOUNTS");
        }
    }
    /**
     * 微信
     */
    private static void addWeixinActivity(ComponentInfo componentInfo){
        // Activity names beginning with a dot are resolved by Android against the manifest package
        // attribute, which is why copyPlatformFiles places the entry class under the project's
        // package folder.
        Element wxNode = manifestDocument.createElement("activity");
        wxNode.setAttribute("android:name", ".wxapi.WXEntryActivity");
        wxNode.setAttribute("android:configChanges", "keyboardHidden|orientation|screenSize");
        wxNode.setAttribute("android:exported", "true");
        wxNode.setAttribute("android:screenOrientation", "portrait");
        wxNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");

        componentInfo.elements.add(wxNode);
    }

    /**
     * 易信
     */
    private static void addYixinActivity(ComponentInfo componentInfo){
        Element yixinNode = manifestDocument.createElement("activity");
        yixinNode.setAttribute("android:name", ".yxapi.YXEntryActivity");
        yixinNode.setAttribute("android:configChanges", "keyboardHidden|orientation|screenSize");
        yixinNode.setAttribute("android:exported", "true");
        yixinNode.setAttribute("android:screenOrientation", "portrait");
        yixinNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");

        componentInfo.elements.add(yixinNode);
    }

    /**
     * facebook
     */
    private static void addFacebookActivity(ComponentInfo componentInfo){
        Element faceNode = manifestDocument.createElement("activity");
        faceNode.setAttribute("android:name", "com.facebook.LoginActivity");
        faceNode.setAttribute("android:label", "@string/app_name");
        faceNode.setAttribute("android:theme", "@android:style/Theme.Translucent.NoTitleBar");

        componentInfo.elements.add(faceNode);
    }

    /**
     * 评论模块
     */
    private static void addCommentActivities(ComponentInfo componentInfo){
        // Each of the three activities is checked by name when appended, so rerunning on a
        // manifest that already has them adds none.
        Element comment = manifestDocument.createElement("activity");
        comment.setAttribute("android:name", "com.umeng.socialize.view.CommentActivity");
        comment.setAttribute("android:configChanges", "orientation|keyboard");
        comment.setAttribute("android:theme", "@style/Theme.UMDefault");

        componentInfo.elements.add(comment);

        Element detail = manifestDocument.createElement("activity");
        detail.setAttribute("android:name", "com.umeng.socialize.view.CommentDetail");
        detail.setAttribute("android:configChanges", "orientation|keyboard");
        detail.setAttribute("android:theme", "@style/Theme.UMDefault");
        detail.setAttribute("android:noHistory", "true");

        componentInfo.elements.add(detail);

        Element detailNoMap = manifestDocument.createElement("activity");
        detailNoMap.setAttribute("android:name", "com.umeng.socialize.view.CommentDetailNoMap");
        detailNoMap.setAttribute("android:configChanges", "orientation|keyboard");
        detailNoMap.setAttribute("android:theme", "@style/Theme.UMDefault");
        detailNoMap.setAttribute("android:noHistory", "true");

        componentInfo.elements.add(detailNoMap);
    }
    /**
     * Returns true for a file or a directory; the init methods pass folder paths.
     */
    private static boolean fileExists(String path){
        File file = new File(path);
        return file.exists();
    }
    private static final String manifestName = "AndroidManifest.xml";
    /**
     * Written beside the manifest by saveManifest the first time it overwrites the file, and never
     * replaced afterwards.
     */
    private static final String backupManifestName = "AndroidManifest_backup.xml";
    /**
     * Shared by every method here and replaced only by loadManifest; null when the file was
     * missing or failed to parse.
     */
    private static Document manifestDocument;
    /**
     * Last application child directly under the manifest root, or null; set by
     * findApplicationNode.
     */
    private static Node applicationNode;

    /**
     * Called once per run after any renren permissions; thanks to the duplicate checks, running on
     * an already edited manifest adds none of these again.
     */
    private static void addCommonPermissions(Element manifest) {
        addPermission(manifest, "android.permission.ACCESS_NETWORK_STATE");
        addPermission(manifest, "android.permission.ACCESS_WIFI_STATE");
        addPermission(manifest, "android.permission.READ_PHONE_STATE");
        addPermission(manifest, "android.permission.WRITE_EXTERNAL_STORAGE");
        addPermission(manifest, "android.permission.INTERNET");
        addPermission(manifest,"android.permission.ACCESS_FINE_LOCATION");
        addPermission(manifest, "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * permissionNode is where the new element goes, while the duplicate check always looks at the
     * children of the document root; both callers pass the root. Example: if the manifest already
     * has a uses-permission for INTERNET, that call only prints a notice and the other permissions
     * are still added when missing.
     */
    private static void addPermission(Element permissionNode, String permission) {

        if (!hasManifestChild("uses-permission", permission)) { // 不存在该权限
            // create a permission node and append it to "manifest" node
            Element p = manifestDocument.createElement("uses-permission");
            p.setAttribute("android:name", permission);
            permissionNode.appendChild(p);
        } else {
            System.out.println("已经含有" + permission + " 权限");
        }
    }

    /**
     * Replaces the manifest on disk with the serialized document. The first time, the original is
     * renamed to the backup name; once a backup exists, later saves just delete the current file,
     * so the backup keeps the manifest as it was before the first save. Any failure is printed and
     * not passed on, so processManifest still returns true.
     */
    private static void saveManifest() {
        TransformerFactory tf = TransformerFactory.newInstance();
        try {
            Transformer t = tf.newTransformer();
            // Indenting is on, so the written file's layout may differ from the original's.
            t.setOutputProperty(OutputKeys.INDENT, "yes");

            DOMSource dom = new DOMSource(manifestDocument);
            // path to the original manifest
            File manifestFile = new File(projectPath + File.separator + manifestName);
            if (manifestFile.exists()) {
                File backupFile = new File(projectPath + File.separator + backupManifestName);
                if (!backupFile.exists()) { // make a backup for origin AndroidManifest.xml file
                    manifestFile.renameTo(backupFile);
                }
                manifestFile.delete();
            }

            // After the rename or delete the file is gone, so this recreates it empty before the
            // stream writes the whole document.
            manifestFile.createNewFile(); // create a file automatically if no exists !
            // try-with-resources closes the stream even when the transform throws.
            try (FileOutputStream fos = new FileOutputStream(manifestFile)) {
                StreamResult sr = new StreamResult(fos);
                t.transform(dom, sr);
            }
            System.out.println(manifestFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set from the manifest's package attribute in processManifest and read later in the same run
     * by packagePath and rewriteEntryActivity, so copying must come after processManifest; empty
     * before that and when the attribute is absent.
     */
    private static String packageName = "";

    private static void addApplicationEntries(Element manifest) {
        // The fixed entries need an application node. The platform and component loops below still
        // run either way; appendActivities adds nothing without one.
        if (applicationNode != null) {
            // Checks by tag and android:name, so an existing app key entry prevents a second one
            // even when its value differs from umengAppKey.
            if (!hasApplicationChild("meta-data", "UMENG_APPKEY")) {
                Element appKey = manifestDocument.createElement("meta-data");
                appKey.setAttribute("android:name", "UMENG_APPKEY");
                appKey.setAttribute("android:value", umengAppKey);
                applicationNode.appendChild(appKey);
            }
            if (!hasApplicationChild("activity", "com.umeng.socialize.view.ShareActivity")) {
                Element share = manifestDocument.createElement("activity");
                share.setAttribute("android:name", "com.umeng.socialize.view.ShareActivity");
                share.setAttribute("android:configChanges", "orientation|keyboard");
                share.setAttribute("android:launchMode", "singleTask");
                share.setAttribute("android:noHistory", "true");
                share.setAttribute("android:theme", "@style/Theme.UMDialog");
                share.setAttribute("android:windowSoftInputMode", "stateVisible|adjustResize");
                applicationNode.appendChild(share);
            }
        }
        //平台 实现
        for(ComponentInfo componentInfo : platforms.values()){
            // Both loops insert only checked entries; elements built in applyPlatforms for
            // unchecked entries stay detached.
            if(componentInfo.checked){
                appendActivities(componentInfo);
            }
        }
        //组件
        for(ComponentInfo componentInfo : components.values()){
            if(componentInfo.checked){
                appendActivities(componentInfo);
            }
        }
    }
    /**
     * 插入对应的平台、组件
     */
    private static void appendActivities(ComponentInfo componentInfo) {
        // Each element is inserted itself, not a copy; the list still holds it until
        // applyPlatforms clears the list on the next run.
        List<Element> elements = componentInfo.elements;
        for(Element element : elements){
            // Every element made in this class sets android:name, which this lookup relies on.
            String activityName = element.getAttributes().getNamedItem("android:name").getNodeValue();
            System.out.println("Activity Name : " + activityName);
            // The check by name means an activity the manifest already declares, for example from
            // a previous run, is not declared twice.
            if (applicationNode != null && !hasApplicationChild("activity", activityName)){
                applicationNode.appendChild(element);
            }
        }
    }

    /**
     * 判断是否有某些元素节点
     */
    private static boolean hasManifestChild(String nodeName, String key) {
        // Only direct children of the root element are searched, and the tag name is compared
        // before android:name is read, so only matching tags have their attribute looked up.
        Node parentNode = manifestDocument.getDocumentElement();
        NodeList list = parentNode.getChildNodes();
        int count = list.getLength();
        for (int i = 0; i < count; ++i) {
            Node node = list.item(i);
            if (!node.getNodeName().equals(nodeName))
                continue;
            if (node instanceof Element) {
                Element e = (Element) node;
                String v = e.getAttributes().getNamedItem("android:name").getNodeValue();
                if (v.equals(key))
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有某些子元素节点
     */
    private static boolean hasApplicationChild(String nodeName, String key) {
        // Returning false when no application node exists lets callers treat that case as not
        // present; they guard the insertion themselves.
        if (applicationNode == null || nodeName == null || key == null)
            return false;

        NodeList list = applicationNode.getChildNodes();
        int count = list.getLength();
        for (int i = 0; i < count; ++i) {
            Node node = list.item(i);
            if (node instanceof Element) {
                Element e = (Element) node;
                System.out.println("hasApplicationAttr, nodeName : " + e.getNodeName() +
                        ", nodeValue : " + e.getNodeValue() +
                        ", android:name : " + e.getAttribute("android:name") +
                        "     \n\n");
                // getAttribute returns an empty string rather than null when android:name is
                // absent, so such elements simply don't match.
                if (e.getNodeName().equals(nodeName) && e.getAttribute("android:name").equals(key))
                    return true;
            }
        }
        return false;
    }

    /**
     * Looks only at direct children of the root element and matches the tag name exactly.
     */
    private static void findApplicationNode() {
        Node rootNode = manifestDocument.getDocumentElement();
        NodeList children = rootNode.getChildNodes();
        int count = children.getLength();
        applicationNode = null; // not the one of a manifest loaded before
        for (int i = 0; i < count; ++i) {
            Node node = children.item(i);
            // The loop does not stop at the first match, so if several application children exist,
            // the last one is kept. If none exists, applicationNode stays null.
            if (node.getNodeName().equals("application")) {
                System.out.println("xml的application节点解析成功.");
                applicationNode = node;
            }
        }
    }

    /**
     * Returns null when the file is missing or when building or parsing throws; read and write
     * problems are only logged, and parsing is still tried.
     */
    private static Document parseManifest() {
        Document document = null;
        InputStream is = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // manifest 不需要 DOCTYPE，禁止外部实体
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            File manifestFile = new File(projectPath + File.separator + manifestName);
            String absPath = manifestFile.getAbsolutePath();
            System.out.println("manifest 位置 : " + absPath);
            if (!manifestFile.exists()) {
                logMessage(absPath + " 不存在!!!");
                return document;
            } else {
                if (!manifestFile.canRead())
                    logMessage(absPath + " 不可读!!");
                if (!manifestFile.canWrite())
                    logMessage(absPath + " 不可写!!");
            }
            is = new FileInputStream(manifestFile);
            document = db.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even after a parse failure; an error while closing is ignored.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        return document;
    }

    /**
     * Applies the edits in order: common permissions, then application entries, then the save.
     * Returns false only when there is no document or no root element, and then nothing is changed
     * or written.
     */
    private static boolean processManifest() {
        if (manifestDocument == null) {
            logMessage("没有找到工程的AndroidManifest.xml文件， 请确定工程根目录是否选择正确!!");
            return false;
        }

        Element rootNode = manifestDocument.getDocumentElement();
        if (rootNode == null) {
            logMessage("AndroidManifest.xml 出错!!!");
            return false;
        }
        packageName = rootNode.getAttribute("package");
        System.out.println("应用程序包名 : " + packageName);
        logMessage("应用程序包名 : " + packageName);
        addCommonPermissions(rootNode);
        addApplicationEntries(rootNode);
        saveManifest(); // modify manifest & save
        return true;
    }

    private static void logMessage(String text) {
        // MainFrame.logArea must already be set before any path here logs, including parseManifest
        // called from loadManifest.
        MainFrame.logArea.append(text + " \n"); // print in log area
    }

    // mainPath : 公共 libs 与 res 的父目录
    private static final String mainPath = "." + File.separator + "main" + File.separator;
    /**
     * Same base folders that initPlatforms and initComponents check for enabled; copyPlatformFiles
     * appends the entry's path to them.
     */
    private static final String platformsPath = "." + File.separator + "platforms" + File.separator;
    private static final String componentsPath = "." + File.separator + "components" + File.separator;

    /**
     * Copies the shared libs and res folders before any platform files, so files from a platform
     * folder are written after the shared ones. An IOException from the libs copy skips the res
     * copy as well.
     */
    private static void copyResources() {
        File srcLibFile = new File(mainPath + "libs");
        File destLibFile = new File(projectPath + File.separator + "libs");
        File srcResFile = new File(mainPath + "res");
        File destResFile = new File(projectPath + File.separator + "res");
        try {
            FileUtils.copyDirectory(srcLibFile, destLibFile);
            FileUtils.copyDirectory(srcResFile, destResFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checked entries are copied, whatever their enabled flag; missing source folders are
     * skipped inside copyPlatformFiles.
     */
    private static void copyPlatformSources() {
        for (ComponentInfo c : platforms.values()) { // foreach platform
            if (c.checked)
                copyPlatformFiles(c, platformsPath);
        }
        for(ComponentInfo c: components.values()){
            if(c.checked){
                copyPlatformFiles(c, componentsPath);
            }
        }
    }

    /**
     * Turns the package name into a path with a leading separator. Dots become semicolons first
     * because String.split takes a regular expression in which a bare dot matches any character.
     * Example: com.foo.bar gives /com/foo/bar on Unix-like systems; an empty package name gives a
     * lone separator.
     */
    private static String packagePath(){
        // packageName : com.yourcompany.xxx (use packageName split by"."，join by File.separator)
        StringBuilder builder = new StringBuilder();
        String[] arr = packageName.replace(".", ";").split(";");
        for (String str : arr)
            builder.append(File.separator).append(str);
        return builder.toString();
    }


    private static void copyPlatformFiles(ComponentInfo c, String basePath) {
        try {
            // libsDir, resDir, assetsDir and srcDir are read from the entry as they are; each copy
            // is skipped when its source folder does not exist.
            String libPath = basePath + c.path + File.separator + c.libsDir;
            File srcLibDir = new File(libPath);
            File destLibDir = new File(projectPath + File.separator + "libs");
            // 复制 libs
            if (srcLibDir.exists()) { // 从渠道包中拷贝有效的jar包
                FileUtils.copyDirectory(srcLibDir, destLibDir);
            }

            // 复制资源 res
            File srcResDir = new File(basePath + c.path + File.separator + c.resDir);
            File destResDir = new File(projectPath + File.separator + "res");
            if (srcResDir.exists()) { // 从渠道包中拷贝有效的资源
                FileUtils.copyDirectory(srcResDir, destResDir);
            }

            // QQ需要放到assets文件夹下面
            if (!c.assetsDir.isEmpty() && c.path.equals("qq_qzone")) {
                String assetsDir = basePath+ c.path + File.separator + "assets";
                String destAssetsPath = projectPath+ File.separator+"assets";
                //assets
                // Create path components to save the file
                File dir = new File(destAssetsPath);
                // mkdir creates only the last folder level.
                if (!dir.exists())
                    dir.mkdir();
                File srcAssets = new File(assetsDir);
                FileUtils.copyDirectory(srcAssets, dir);
            }

            // 复制源码 wxapi或者yxapi 需要修改com.umeng.soexample...
            if (!c.srcDir.isEmpty()) {
                String destSrcPath = projectPath + File.separator + "src";
                // 获取新的包名，
                if (c.path.equals("weixin") || c.path.equals("yixin")) {
                    //存在微信或者易信
                    String packagePath = packagePath();
                    System.out.println("源码根目录 : " + packagePath);
                    // packageName : com.yourcompany.xxx (use packageName split by"."，join by File.separator)

                    String newPackageName = c.path.equals("yixin") ? "yxapi" : "wxapi";
                    // For weixin with package com.foo.bar the sources land in the wxapi folder
                    // under src/com/foo/bar, matching the dotted activity name added to the
                    // manifest.
                    destSrcPath = projectPath + File.separator + "src" + File.separator + packagePath + File.separator + newPackageName;
                }
                File srcSrcDir = new File(basePath + c.path + File.separator + c.srcDir);
                File destSrcDir = new File(destSrcPath);
                if (srcSrcDir.exists())
                    FileUtils.copyDirectory(srcSrcDir, destSrcDir);
                // The rewrite runs even when no source folder was copied; opening the file then
                // fails and the error is only printed.
                if (c.path.equals("weixin") || c.path.equals("yixin"))
                    rewriteEntryActivity(c, destSrcPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改wxapi或者yixin里面的com.umeng.soexample到新的包名
     */
    private static void rewriteEntryActivity(ComponentInfo c, String destSrcPath) {
        BufferedReader reader = null;
        // Only the entry activity file is rewritten; other copied files keep their text as is.
        String fileName = c.path.equals("yixin") ? "YXEntryActivity.java" : "WXEntryActivity.java";
        String newPackageName = c.path.equals("yixin") ? "yxapi" : "wxapi";
        BufferedWriter writer = null;
        try {
            // The rewrite happens on the copy in the project, so the template under the platforms
            // directory keeps the sample package for later projects.
            File file = new File(destSrcPath + File.separator + fileName);
            reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String str = null;
            // The sample package is replaced line by line. For example,
            // "com.umeng.soexample.wxapi" becomes "com.foo.bar.wxapi" when packageName is
            // "com.foo.bar".
            String old = "com.umeng.soexample." + newPackageName;
            // Lines are joined with \n, so the rewritten file uses \n endings and always ends with
            // one.
            while((str = reader.readLine()) != null){
                if(str.contains(old)){
                    str = str.replace(old,packageName+"."+newPackageName);
                }
                builder.append(str).append("\n");
            }
            // The writer is opened only after the whole file is in memory, because FileWriter
            // truncates the file when it opens.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(builder.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(reader != null){
                    reader.close();
                }
                if(writer != null){
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Order matters: elements must be built from the loaded document before processManifest
     * inserts them, and packageName, set by processManifest, is needed by the source copy. Errors
     * inside the copy steps are printed and the run carries on to the final messages.
     */
    public static void run() {
        applyPlatforms(); // build activity entries for each platform
        if (!processManifest())
            return; // nothing is copied into a folder without a usable manifest
        copyResources(); // 先拷贝资源、平台库、源码
        copyPlatformSources(); // 先拷贝资源、平台库、源码

        logMessage("资源拷贝、AndroidManifest.xml修改完毕!");
        logMessage("请刷新您的Android工程后检查Manifest.xml是否有误!!!");
    }
}
