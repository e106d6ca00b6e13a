package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BootData extends GruntMessage {

	public Map<String, String> statData = new HashMap<>(0);
	public IAPProducts iAPProducts = new IAPProducts();

    protected boolean innerReadFieldStatData(PacketReader reader) throws IOException {
		final int TYPE_ID = 16;
		if(reader.available() == 0)
            return true;
        switch(shouldReadNext(TYPE_ID, reader)) {
        case READ:
            {
                List<Integer> featureMap = new ArrayList<Integer>();
                statData = new HashMap<String, String>(0);
                featureMap.add(CommonUtils.unpackSize(reader));

                // keys and values arrive as two columns of the same length
                List<List<String>> featureMap1 = new ArrayList<List<String>>();
                featureMap1.add(new ArrayList<String>());
                for(int i=0;i<featureMap.get(0);i++){
                    String name = CommonUtils.unpackString(reader);
                    featureMap1.get(0).add(name);
                }

                List<List<String>> featureMap2 = new ArrayList<List<String>>();
                featureMap2.add(new ArrayList<String>());
                for(int i=0;i<featureMap.get(0);i++){
                    String value = CommonUtils.unpackString(reader);
                    featureMap2.get(0).add(value);
                }

                List<String> nameCol = featureMap1.get(0);
                List<String> valueCol = featureMap2.get(0);
                for (int instIdx = 0; instIdx < featureMap.get(0); instIdx++) {
                    String name = nameCol.get(instIdx);
                    String value = valueCol.get(instIdx);
                    statData.put(name, value);
                }
            }
            break;
        case STOP:
            return false;
        default:
            break;
        }
        return true;
    }

    protected boolean innerReadFieldIAPProducts(PacketReader reader) throws IOException {
		final int TYPE_ID = 16;
		if(reader.available() == 0)
            return true;
        switch(shouldReadNext(TYPE_ID, reader)) {
        case READ:
            reader.beginNested();
            iAPProducts=new IAPProducts();
            if(reader.available() != 0) {
                switch(shouldReadNext(TYPE_ID, reader)) {
                case READ:
                    {
                    reader.beginNested();
                    int __GRUNT_TR_size__=CommonUtils.unpackSize(reader);
                    iAPProducts.products=new ArrayList<IAPProduct>(__GRUNT_TR_size__);
                    for(int __GRUNT_TR_idx__=0;__GRUNT_TR_idx__<__GRUNT_TR_size__;__GRUNT_TR_idx__++){
                        IAPProduct __GRUNT_TR_elem__=new IAPProduct();
                        iAPProducts.products.add(__GRUNT_TR_elem__);
                    }

                    // each product field follows as a column over all products
                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.productID = CommonUtils.unpackString(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.baseDiamonds = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.bonusDiamonds = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.baseVIPTickets = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                        {
                  Iterator iterator = iAPProducts.products.iterator();
                
                  while (iterator.hasNext()) {
                      IAPProduct product = (IAPProduct)iterator.next();
                      product.bonusVIPTickets = CommonUtils.unpackInt(reader);
                    }
                } 
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    if(reader.available() != 0) {
                    switch(shouldReadNext(TYPE_ID, reader)) {
                    case READ:
                  for (IAPProduct product : iAPProducts.products) {
                    int saleBadgeTypeOrdinal = CommonUtils.unpackInt(reader);
                    
                    // an unknown ordinal falls back to NONE
                    product.saleBadgeType = (saleBadgeTypeOrdinal < 0 || saleBadgeTypeOrdinal >= SaleBadgeType.valuesCached().length) ? SaleBadgeType.NONE : SaleBadgeType.valuesCached()[saleBadgeTypeOrdinal];
                  }
                      break;
                    case STOP:
                      return false;
                    default:
                      break;
                  }
                    }

                    reader.endNested();
                    break;
                    }
                case STOP:
                    return false;
                default:
                    break;
                }
            }
            reader.endNested();
            break;
        case STOP:
            return false;
        default:
            break;
        }
        return true;
    }
}
