package com.valvozo.yjzf.data;

public interface MessageIF {
}
