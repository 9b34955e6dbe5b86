/*
 * Builds a list of StringEntity objects from XML fed through a SAX parser. startElement records
 * the latest element name, characters buffers text for five name suffixes, and endElement trims
 * that buffer into a field of the current entity. Ending ClientInfo, Android or RecommendName
 * elements add the current entity to the list and start a fresh one. startDocument creates both
 * the entity and the list, so getParsedData returns null before parsing starts.
 */
package com.lordazo.subway.util;

import com.lordazo.subway.demo.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * String List Parser
 */
public class StringHandler extends DefaultHandler {
		
	private StringEntity mStringEntity;
	private List<StringEntity> mString;
	private String temp = "";
	private String localName = "";
	
	
	public List<StringEntity> getParsedData() {
		return this.mString;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
				
		String data = new String(ch, start, length);
	
		// localName is not cleared at end tags, so whitespace after a matching element is also
		// appended; the trim in endElement removes it.
		if (localName.endsWith("ClientNo")) {
			temp += data;
		} else if (localName.endsWith("ClientInfo")) {
			temp += data;
		} else if (localName.endsWith("RecommendName1")) {
			temp += data;
		} else if (localName.endsWith("RecommendUrl")) {
			temp += data;
		} else if (localName.endsWith("RecommendName")) {
			temp += data;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// 取得客户端信息
		if (localName.endsWith("ClientNo")) {
			mStringEntity.setName(temp.trim());
			temp = "";
		} else if (localName.endsWith("ClientInfo")) {
			mStringEntity.setVersion(temp.trim());
			temp = "";
			mString.add(mStringEntity);
			mStringEntity = new StringEntity();
		}
		// 取得广告信息
		else if (localName.endsWith("RecommendName1")) {
			mStringEntity.setName(temp.trim());
			temp = "";
		} else if (localName.endsWith("RecommendUrl")) {
			mStringEntity.setUrl(temp.trim());
			temp = "";
		} else if (localName.endsWith("Android")) {
			mString.add(mStringEntity);
			mStringEntity = new StringEntity();
		}
		// 取得地铁信息
		else if (localName.endsWith("RecommendName")) {
			mStringEntity.setStationName(temp.trim());
			temp = "";
			mString.add(mStringEntity);
			mStringEntity = new StringEntity();
		}

	}

	@Override
	public void startDocument() throws SAXException {
		// Start document
		mStringEntity = new StringEntity();
		mString = new ArrayList<StringEntity>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		this.localName = localName;
	}

}
