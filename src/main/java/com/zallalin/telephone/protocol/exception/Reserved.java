package com.zallalin.telephone.protocol.exception;

/*
 * 本文件无实际意义
 */
class Reserved {
	
}
