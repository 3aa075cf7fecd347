package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.upgrade.YaoqingManageActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.selrivo.ApiRequest;

/** The QR codes a member shows (its name card, its wallet, a group, its invitation, a pool), scanned by another member into what they are. */
public class QrCodesTest extends AppTest {

	/** The text of the QR code the screen shows from the url, decoded from the picture the server sent. */
	static String codeShown(String url) throws Exception {
		final File[] file = new File[1];
		idleUntil(() -> (file[0] = ImageLoader.getInstance().getDiscCache().get(url)) != null && file[0].length() > 0);
		BufferedImage picture = ImageIO.read(file[0]);
		int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
		RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** Another member scans the text with the scan screen's camera and returns what that opens. */
	static Intent scannedByAnother(String text) throws Exception {
		ServerFriendRepliesTest.otherDevice();
		signIn();
		CaptureActivity scan = open(CaptureActivity.class);
		scan.previewCb.onPreviewFrame(ScanAlertGameScreensTest.frameShowing(text, scan.camera), scan.camera);
		return waitForNext(scan);
	}

	@Test
	public void aNameCardScansIntoItsMembersProfile() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		open(qrNameCardActivity.class);
		Intent profile = scannedByAnother(codeShown(ApiRequest.buildMemberQrUrl(member, 6, 1)));
		assertEquals(friendInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(member, app().friendInfo.getMemberIdx());
	}

	@Test
	public void aWalletsCodeScansIntoATransferToIt() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		open(zhuanruActivity.class);
		Intent transfer = scannedByAnother(codeShown(ApiRequest.buildQianbaoQrUrl(member, 6)));
		assertEquals(zhuanchuActivity.class.getName(), transfer.getComponent().getClassName());
		assertEquals("MX" + member, transfer.getStringExtra("address"));
	}

	@Test
	public void aGroupsCodeScansIntoTheGroupsChat() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		String group = SearchListTest.makeGroup("Team", "10");
		open(editGroupActivity.class, new Intent().putExtra("groupIdx", group).putExtra("creater", member).putExtra("groupName", "Team")
				.putExtra("maxCount", 10));
		Intent chat = scannedByAnother(codeShown(ApiRequest.buildGroupQrUrl(member, group, 6)));
		assertEquals(chattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(group, chat.getStringExtra("selectedMemberIdx"));
		assertTrue(chat.getBooleanExtra("isGroup", false));
	}

	@Test
	public void anInvitationsCodeScansIntoInvitations() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		open(YaoqingManageActivity.class);
		Intent invite = scannedByAnother(codeShown(ApiRequest.buildQrCodeUrl(member, 5, 0, "0")));
		assertEquals(YaoqingManageActivity.class.getName(), invite.getComponent().getClassName());
	}

	@Test
	public void aPoolsCodeIsItsCheckInLink() throws Exception {
		signIn();
		ServerCheckinRepliesTest.publish("title", "Morning run", "totalAmount", "0");
		myCheckInActivity mine = open(myCheckInActivity.class);
		String pool = ServerCheckinRepliesTest.page(mine, 2).items.get(0).getCheckinIdx();
		assertTrue(codeShown(ApiRequest.ydhApiUrl + "GetCheckInQR/" + pool + "/2").endsWith("/mdc_api/html5_checkin/" + pool));
	}
}
