package com.amazon.ember.android.helper;

import com.amazon.ember.mobile.gateway.CategoryGroupGatewayItem;
import com.amazon.ember.mobile.gateway.GatewayItem;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.ItemSummary;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * An instance object mapper responsible for converting between our backend API and our Object code  
 * 
 * Feed an Object mapper JSON and it will return the correct objects back
 * 
 *
 */
public class ObjectMapperInstance {
    /**
     * The four mappers are created lazily without synchronization, so concurrent first calls may
     * each build one. Each mapper ignores unknown JSON properties so new server fields do not
     * break parsing.
     */
    private static ObjectMapper instance; // a singleton instance of ObjectMapper, used for loading JSONs
    
    /**
     * A PurchaseRecord-ObjectMappper that resolves the subtypes of PurchaseRecord
     */
    private static ObjectMapper purchaseRecordObjectMapper;
    
    /**
     * A GatewayItem-ObjectMappper that resolves the subtypes of GatewayItem and ItemSummary
     *
     */
    private static ObjectMapper gatewayItemObjectMapper;
    
    /**
     * A ItemSummary-ObjectMappper that resolves the subtypes of ItemSummary
     */
    private static ObjectMapper itemSummaryObjectMapper;

    public static ObjectMapper getInstance() {
    	if(instance == null){
    		instance = new ObjectMapper();
    		
    		// Ignores fields sent back from the webservice that aren't in the object
    		DeserializationConfig config = instance.getDeserializationConfig()
    		    .without(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
    		instance.setDeserializationConfig(config);
    	}

        return instance;
    }
    
    /**
     * @return Modified version of ObjectMapper that can interpret PurchaseRecord Object
     */
    public static ObjectMapper getPurchaseRecordInstance() {
        if (purchaseRecordObjectMapper == null) {
            purchaseRecordObjectMapper = new ObjectMapper();
            
            // Ignores fields sent back from the webservice that aren't in the object
            DeserializationConfig config = purchaseRecordObjectMapper.getDeserializationConfig()
                    .without(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
            purchaseRecordObjectMapper.setDeserializationConfig(config);

            /*
             * The ObjectMapperAnnotationMixin defines all the __type cases used for deserializing PurchaseRecord object
             */
            purchaseRecordObjectMapper.getDeserializationConfig().addMixInAnnotations(PurchaseRecord.class, ObjectMapperAnnotationMixin.class);
            
            // add it for serialization too so we can leverage same instance across
            purchaseRecordObjectMapper.getSerializationConfig().addMixInAnnotations(PurchaseRecord.class, ObjectMapperAnnotationMixin.class);
        }

        return purchaseRecordObjectMapper;
    }
    
    /**
     * @return Modified version of ObjectMapper that can interpret GatewayItem Object
     */
    public static ObjectMapper getGatewayItemInstance() {
        if (gatewayItemObjectMapper == null) {
            gatewayItemObjectMapper = new ObjectMapper();
            
            // Ignores fields sent back from the webservice that aren't in the object
            DeserializationConfig config = gatewayItemObjectMapper.getDeserializationConfig()
                    .without(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
            
            // add deserialization mixins
            config.addMixInAnnotations(GatewayItem.class, ObjectMapperAnnotationMixin.class);
            config.addMixInAnnotations(ItemSummary.class, ObjectMapperAnnotationMixin.class);
            
            gatewayItemObjectMapper.setDeserializationConfig(config);
            
            // add serialization mixins
            SerializationConfig sConfig = gatewayItemObjectMapper.getSerializationConfig();
            // Serialization mirrors the deserialization mixins so gateway items round-trip with
            // their __type.
            sConfig.addMixInAnnotations(GatewayItem.class, ObjectMapperAnnotationMixin.class);
            sConfig.addMixInAnnotations(ItemSummary.class, ObjectMapperAnnotationMixin.class);
        }

        return gatewayItemObjectMapper;
    }
    
  
    /**
     * @return Modified version of ObjectMapper that can interpret ItemSummary Object
     */
    public static ObjectMapper getSummariesItemInstance() {
        if (itemSummaryObjectMapper == null) {
            itemSummaryObjectMapper = new ObjectMapper();
            
            // Ignores fields sent back from the webservice that aren't in the object
            DeserializationConfig config = itemSummaryObjectMapper.getDeserializationConfig()
                    .without(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
            itemSummaryObjectMapper.setDeserializationConfig(config);
            
            /*
             * The ObjectMapperAnnotationMixin defines all the __type cases used for deserializing ItemSummary object
             */
            itemSummaryObjectMapper.getDeserializationConfig().addMixInAnnotations(ItemSummary.class, ObjectMapperAnnotationMixin.class);
            
            // add it for serialization too so we can leverage same instance across
            itemSummaryObjectMapper.getSerializationConfig().addMixInAnnotations(ItemSummary.class, ObjectMapperAnnotationMixin.class);
        }

        return itemSummaryObjectMapper;
    }
    
    /**
     * Abstract class needed for Jackson to work. It defines all the subsets of types
     * which way to unmarshall. So if you come accros a 'mixin' entry, utilize
     * this object to define the business object.
     * 
     * Important: The @JSONSubTypes must be programmed by delegating on the __type
     * value in your JSON. This is how the JSON interprets which objects to unmarshall to.
     */
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME, 
            include = JsonTypeInfo.As.PROPERTY, 
            property = "__type")
    @JsonSubTypes({  
        @JsonSubTypes.Type(value = DealPurchase.class, name = "DealPurchase:http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/"),
        @JsonSubTypes.Type(value = RestaurantPurchase.class, name = "RestaurantPurchase:http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/"),
        @JsonSubTypes.Type(value = CategoryGroupGatewayItem.class, name = "CategoryGroupGatewayItem:http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/"),
        @JsonSubTypes.Type(value = DealSummary.class, name = "DealSummary"),
        @JsonSubTypes.Type(value = RestaurantSummary.class, name = "RestaurantSummary")
        })
    private abstract class ObjectMapperAnnotationMixin {
        // DO NOT add any code here!
    }
}
