/*
 * Builds a purchase popup on top of GiftBase. It shows a half-transparent full-layer tint, a
 * background sprite inside the base container, and close and buy buttons placed relative to that
 * background. Buying hands off to RaldadorPay, with this layer passed as the payment target.
 * Closing runs the base close handling and then close().
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLayerColor;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldadorPay;
import com.raldador.tar2.data.ResDefine;

public class GuanjunLayer extends GiftBase
{
	XButton btn_close = null;
	XButton btn_buy = null;
	
	XActionListener listener = null;
	
	public GuanjunLayer( XActionListener listener )
	{
		super( listener );
		
		this.listener = listener;
		
		init();
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// 底色
		XLayerColor layer_color = new XLayerColor( 0x7F000000 );
		layer_color.setAlpha( 0.5f );
		addChild( layer_color );
		
		// 背景
		XSprite guanjun_get = new XSprite( "img/combat_select/gift_zhengba_bg.png" );
		container.addChild( guanjun_get );
		
		// 关闭按钮
		XButton close_button = XButton.createImgsButton( ResDefine.VIPVIEW.GIFT_X_BTN );
		close_button.setPos( guanjun_get.getWidth()/2-60, -guanjun_get.getHeight()/2+32 );
		close_button.setCommand( 10 );
		close_button.setTouchRangeScale( 1.6f );
		addButton( close_button );
		
		// 购买按钮
		XSprite open_img = new XSprite(ResDefine.VIPVIEW.GIFT_GOUMAI_BTN);
		btn_buy = XButton.createSpriteButton( open_img );
		// Converts the pixel offset (402, 328), measured from the background's top-left corner,
		// into a centre-relative position. For example, an 800-wide background and a 100-wide
		// button give x = 402-400+50 = 52.
		btn_buy.setPos( 402-guanjun_get.getWidth()/2+btn_buy.getWidth()/2 , 328-guanjun_get.getHeight()/2+btn_buy.getHeight()/2 );
		btn_buy.setCommand( 11 );
		// The touch area is exactly the button's own bounds, centred on its position.
		btn_buy.setTouchRange( -btn_buy.getWidth()/2 , -btn_buy.getHeight()/2  , btn_buy.getWidth() , btn_buy.getHeight() );
		addButton( btn_buy );
		buttonMotion( open_img );
		
		show();
	}
	
	@Override
	public void onBuy()
	{
		RaldadorPay.getInstance().pay( 13 , this , getXGS() );
	}
	
	@Override
	public void onClose()
	{
		super.onClose();
		close();
	}
}
